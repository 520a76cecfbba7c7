/*
 * Sends text as sound through a player and turns sound picked up by a recognizer back into text,
 * which it hands to the subclass through recognisedText. playStart encodes the text's UTF-8 bytes
 * into ints for the player. Recognizer callbacks are posted as messages to a Handler, which
 * collects characters between a start message and an end message and then decodes them. The
 * constructor calls init, so the player, the recognizer and the handler exist before any play or
 * recognition call. destroy uninitializes both engines.
 */
package com.draroro.sinvoice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 
 * @ClassName: SinVoiceUtil 
 * @Description: 声波收发类
 */
public abstract class SinVoiceUtil implements SinVoicePlayer.Listener, SinVoiceRecognition.Listener {
    
	/**
	 * 日志输出标志
	 */
	private static final String TAG = "SinVoiceUtil";
	private Handler mHanlder;
    private Activity mActivity;
    private static final int[] TOKENS = new int[]{ ' ', ' ', ' ', ' ',' '     , ' ' };
    private static final int TOKEN_LEN = TOKENS.length;

    /**
     * Created in init with this object as its listener, so recognition events reach the
     * onSinVoiceRecognition callbacks below.
     */
    private SinVoiceRecognition mRecognition;

    /**
     * SinVoicePlayer是收发处理类，执行该类构建之后，方可启动声波播放和识别功能了
     */
    private SinVoicePlayer mSinVoicePlayer;

    private static final int MSG_SET_RECG_TEXT = 1;
    private static final int MSG_RECG_START = 2;
    private static final int MSG_RECG_END = 3;
    private static final int MSG_PLAY_TEXT = 4;

    /**
     * Holds one recognized character per slot, up to 100. Characters beyond that are dropped by
     * the bounds check in handleMessage.
     */
    private char[] mRecgs = new char[100];
    /**
     * Reset to 0 by MSG_RECG_START, so each recognition run starts with an empty buffer.
     */
    private int mRecgCount;
    
    public SinVoiceUtil(Activity activity) {
        mActivity = activity;
        init();
    }

    public void init() {
        mSinVoicePlayer = new SinVoicePlayer();
        mSinVoicePlayer.init(mActivity);
        mSinVoicePlayer.setListener(this);

        mRecognition=new SinVoiceRecognition();
        mRecognition.init(mActivity);
        mRecognition.setListener(this);

        // Created with the no-argument constructor, so it is bound to the Looper of the thread
        // that runs init. Buffer updates therefore happen on that thread, not on the callback's
        // thread.
        mHanlder = new RegHandler();
    }

    /**
     * 该方法的作用是将用户的业务转换成字节数组，然后通过声波进行发射
     * @param strPlayings 要发射的文本
     */
    public void playStart(String strPlayings) {
    	try {
    		byte[] playings = strPlayings.getBytes("UTF8");
			if (playings != null){

	    		int playLength = playings.length;
	    		int[] input = new int[playLength];
	    		// Selects the encoding. Below 255, each byte becomes its index in the character
	    		// table. Otherwise the byte itself is used.
	    		int maxEncoderIndex = mSinVoicePlayer.getMaxEncoderIndex();
	    		LogHelper.d(TAG, "maxEncoderIndex:" + maxEncoderIndex);
				for (int i = 0; i < playLength; i++) {
					if(maxEncoderIndex < 255){
						// In this mode each UTF-8 byte is sent as its position in this table, and a
						// byte not in the table becomes -1.
						input[i] = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@_~!#$%^&*,:;./\\[]{}<>|`+-=\"".indexOf((char) (playings[i] & 0xFF));
					}else{
						// The byte is signed, so UTF-8 bytes of 0x80 and above become negative.
						// For example, 0xE4 becomes -28.
						input[i] = playings[i];
					}
				}

				// 发射上面编码过后的数组
				mSinVoicePlayer.play(input, playLength, true, 3000);
	    		
	    	}else {
				mSinVoicePlayer.play(TOKENS, TOKEN_LEN, true, 3000);
	    	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    	
    }

    public void playStop() {
        mSinVoicePlayer.stop();
    }

	public void recognitionStart() {
		// Passes TOKEN_LEN, which is 6, as the first argument.
		mRecognition.start(TOKEN_LEN, false);
	}

	public void recognitionStop() {
		mRecognition.stop();
	}

	public void pause() {
		mSinVoicePlayer.stop();
		mRecognition.stop();
	}

	public void destroy() {
		mRecognition.uninit();
		mSinVoicePlayer.uninit();
	}

	private class RegHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PLAY_TEXT:

				break;
			case MSG_SET_RECG_TEXT:
				// arg1 carries the character code packed by onSinVoiceRecognition.
				char c = (char) msg.arg1;
				if (mRecgCount < mRecgs.length) {
					mRecgs[mRecgCount++] = c;
				}
				break;
			case MSG_RECG_START:
				mRecgCount = 0;
				break;
			case MSG_RECG_END:
				LogHelper.d(TAG, "recognition end gIsError:" + msg.arg1);
				String text;
				if (mRecgCount > 0) {
					byte[] recogbytearr = new byte[mRecgCount];
					for(int i = 0; i < mRecgCount; i++){
						// The char-to-byte cast keeps only the low 8 bits, so each received
						// character is treated as one UTF-8 byte.
						recogbytearr[i] = (byte)mRecgs[i];
					}
					
					try {
						text = new String(recogbytearr, "UTF8");

						// arg1 is the ret value from onSinVoiceRecognitionEnd. The text is
						// delivered whether ret is negative or not; only the log line differs.
						if (msg.arg1 >= 0) {
							Log.d(TAG, "reg ok!!!!!!!!!!!!");
							
							if(mActivity != null){
								recognisedText(text);
							}
						} else {
							Log.d(TAG, "reg error!!!!!!!!!!!!!");
							recognisedText(text);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	}

   /**
    * 识别开始
    */
	@Override
	public void onSinVoiceRecognitionStart() {
		mHanlder.sendEmptyMessage(MSG_RECG_START);
	}

	/**
	 * 识别出一个字符
	 */
	@Override
	public void onSinVoiceRecognition(char ch) {
		// The character is packed into arg1 so that the buffer is written only on the handler's
		// thread.
		mHanlder.sendMessage(mHanlder.obtainMessage(MSG_SET_RECG_TEXT, (int) ch, 0));
	}

	@Override
	public void onSinVoiceRecognitionEnd(int ret) {
		mHanlder.sendMessage(mHanlder.obtainMessage(MSG_RECG_END, ret, 0));
	}

	/**
	 * 声音播放
	 */
	@Override
	public void onSinVoicePlayStart() {
		LogHelper.d(TAG, "start play");
	}

	/**
	 * 声音播放结束
	 */
	@Override
	public void onSinVoicePlayEnd() {
		LogHelper.d(TAG, "stop play");
	}

	@Override
	public void onSinToken(int token[]) {
	}
	
	/**
	 * 识别完成，将转换对应的字节数组放入到该变量当中，在外部重写该类
	 * @param outStr 字节数组转换对应的字符串
	 */
	public abstract void recognisedText(String outStr);

}
