/*
 * Builds a half-circle radial menu of five card-exchange actions over the host activity and sends
 * each slice selection to its action. The constructor fills mPieDatas, sets up the MenuChart from
 * the activity's layout, and installs two touch listeners: one on the tab area that opens or
 * closes the menu and forwards drags to it, and one on the root view that closes it when a press
 * lands outside. Selections arrive in onMenuEvent, which refreshes mainSelectCardId from
 * MyFragment when it can, then runs card checks, permission requests and dialogs. Subclasses
 * supply the QR, nearby and group-exchange actions. The group flow chains showGroupExchangeDialog,
 * a role dialog, showPwdDialog and a server call; on success it stores group state in ACache, and
 * the saved-time entry blocks a new group exchange while it is still valid.
 */
package com.renvoria.friendly.views.main_menu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CamActivity;
import com.renvoria.friendly.activity.ContactInviteActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.activity.TemplateActivity;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.dialog.CommonDialog;
import com.renvoria.friendly.dialog.EnterPwdDialog;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.fragment.MyFragment;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.PrivateGroupModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.List;

public abstract class InitMemuChart {
	
	private MenuChart menuChart;
	private Activity mActivity;

	private String mainSelectCardId;
	
	private ArrayList<PieData> mPieDatas = new ArrayList<PieData>();
	private int[] menuLocation;

	private MainActivity mainActivity = null;


	/**
	 * Assumes activity's layout contains menuChart, main_rootView and tabChangeLayout.
	 */
	public InitMemuChart(Activity activity) {
		this.mActivity = activity;
		// initData reads strings through mActivity and fills mPieDatas, so it must run after the
		// field is set and before setPieData hands the list to the chart.
		initData();
		menuChart = (MenuChart) activity.findViewById(R.id.menuChart);
		menuChart.setPieData(mPieDatas);
		menuChart.setStartAngle(180);
		menuChart.setPieShowAngle(180);
		menuChart.setAnimatorDuration(200);
		menuChart.setCenterBitmap(R.mipmap.ic_change_cards_blue, Utils.dip2px(activity, 60), Utils.dip2px(activity, 60));
		// Pushes the chart down by half the screen width times getmHRatio, less 40dp.
		menuChart.setTranslationY((Utils.getScreenWidth(activity) * menuChart.getmHRatio() / 2) - Utils.dip2px(activity, 40));
		menuChart.setOnMenuSeletedListener(onMenuEvent);
		menuChart.isSound(PreferencesManager.getInstance(activity).getConfigSetting().isMsg_sound());
		menuChart.setLabelTextSize((int)activity.getResources().getDimension(R.dimen.menu_char_text_label));
		// Only ACTION_DOWN while the menu is visible is examined; returning inRangeOfView's result
		// consumes a press outside the menu, which also closes it, and lets presses on the menu
		// pass through.
		activity.findViewById(R.id.main_rootView).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (menuChart.getVisibility() == View.VISIBLE) {

							return inRangeOfView(event);
						}
						break;
				}
				return false;
			}
		});

		// This first reading may come before layout; onExchangeTouchEvent reads the location again
		// on every move and up event.
		menuLocation = new int[2];
		menuChart.getLocationOnScreen(menuLocation);
		activity.findViewById(R.id.tabChangeLayout).setOnTouchListener(onExchangeTouchEvent);
	}

	/**
	 * Returning true on ACTION_DOWN makes Android deliver the following MOVE and UP events here,
	 * which are converted to chart-local coordinates so the user can press the tab and drag onto a
	 * slice. Example: raw x 500 with the chart at screen x 100 gives local x 400.
	 */
	private View.OnTouchListener onExchangeTouchEvent = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (menuChart.getVisibility() == View.GONE) {
						menuChart.showStartAnim();
					} else {
						menuChart.showEndAnim(true);
					}
					return true;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					menuChart.getLocationOnScreen(menuLocation);
					float mLocX = event.getRawX() - menuLocation[0];
					float mLocY = event.getRawY() - menuLocation[1];
					menuChart.onPieTouchEvent(event, mLocX, mLocY);
					return true;
				default:
					break;
			}

			return false;
		}
	};

	/**
	 * The selected index follows the order of entries in initData: 0 QR, 1 radar, 2 group, 3 OCR,
	 * 4 pending contacts.
	 */
	private MenuChart.OnMenuSeletedListener onMenuEvent = new MenuChart.OnMenuSeletedListener() {
		
		@Override
		public void menuSeletedEvent(int seleted) {
			if (mActivity != null && !mActivity.isFinishing()) {
				// The cast requires the host activity to be a MainActivity; if MyFragment is not
				// found, the previous mainSelectCardId is kept.
				mainActivity = (MainActivity) mActivity;
				MyFragment fragment = (MyFragment) mainActivity
						.getSupportFragmentManager().findFragmentByTag("MyFragment");
				if (fragment != null) {
					mainSelectCardId = fragment.getSelectCardId();
				}
			}
			switch (seleted) {
			case 0://二维码交换
				// When isHadCardDialog returns false, the selection is dropped and nothing else
				// runs.
				if (!CommonDialog.isHadCardDialog(mActivity))
					return;
				// clickQrCode runs only from permissionOk; permissionNo is empty, so nothing
				// happens if permission is refused.
				new PermissionUtils(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION) {
					@Override
					public void permissionOk(List<String> deniedPermissions) {
						clickQrCode();
					}
					@Override
					protected void permissionNo(List<String> deniedPermissions) {}
				};
				break;

			case 1://附近
				if (!CommonDialog.isHadCardDialog(mActivity))
					return;
				clickNearbyExchange();
				break;
				
			case 2://交换集团名片
				// The saved-time entry is written by showPwdDialog with an expiry, so while it
				// exists a group exchange is already active and only a toast is shown.
				if (ACache.get(mActivity).getAsObject("acache_private_save_time") == null) {
					if(!CommonDialog.isHadCardDialog(mActivity)) return;
					clickGroupExchange();
				}else{
					ToastUtils.showToast(mActivity.getString(R.string.toast_private_change_already));
				}
				break;
			case 3: //OCR交换名片
				// The OCR camera screen needs no own-card check, unlike slices 0 to 2.
				new PermissionUtils(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE){
					@Override
					public void permissionOk(List<String> deniedPermissions) {
						mActivity.startActivity(new Intent(mActivity, CamActivity.class));
					}

					@Override
					protected void permissionNo(List<String> deniedPermissions) {

					}
				};
				break;
			case 4://待接收名片列表
				// No permission or card check here; clickAcceptIsHadCard does its own card-list
				// check.
				clickAcceptIsHadCard();
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * 触摸事件的判断
	 * @param event
	 * @return：触摸点在菜单外时关闭菜单并返回true
	 */
	private boolean inRangeOfView(MotionEvent event) {
		// The bounds test is inclusive on all edges. Example: chart at (100, 600), 400 wide and
		// 300 tall; a press at raw x 50 is outside, so the menu closes and true is returned.
		int[] location = new int[2];
		menuChart.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// A location of (0, 0) is taken to mean the chart has not been placed yet, so the press is
		// not consumed.
		if (x == 0 && y == 0)
			return false;
		if (event.getRawX() < x || event.getRawX() > (x + menuChart.getWidth())
				|| event.getRawY() < y || event.getRawY() > (y + menuChart.getHeight())) {
			menuChart.showEndAnim(true);
			return true;
		}
		return false;
	}


	/**
	 * 素材数据，PieData是实体，传入相关参数
	 */
	private void initData() {
		// The order of additions fixes the index passed to menuSeletedEvent; all five entries get
		// weight 1.
		PieData mPieData = new PieData();//二维码名片交换
		mPieData.setName(mActivity.getString(R.string.exchange_qr));
		mPieData.setWeight(1);
		mPieData.setName_label(mActivity.getString(R.string.exchange_qr));
		mPieData.setDrawableId(R.mipmap.menu_qr);
		mPieData.setLabelColor(0xFFFE2760);
		mPieDatas.add(mPieData);

		mPieData = new PieData();//雷达
		mPieData.setName(mActivity.getString(R.string.exchange_radar));
		mPieData.setWeight(1);
		mPieData.setName_label(mActivity.getString(R.string.exchange_radar));
		mPieData.setDrawableId(R.mipmap.menu_radar);
		mPieData.setLabelColor(0xFF5954BA);
		mPieDatas.add(mPieData);

		mPieData = new PieData();//集团名片交换
		mPieData.setName(mActivity.getString(R.string.exchange_collective));
		mPieData.setWeight(1);
		mPieData.setName_label(mActivity.getString(R.string.exchange_collective));
		mPieData.setDrawableId(R.mipmap.menu_exchange);
		mPieData.setLabelColor(0xFF006DB8);
		mPieDatas.add(mPieData);

		mPieData = new PieData();//OCR扫描
		mPieData.setName(mActivity.getString(R.string.exchange_ocr));
		mPieData.setName_label(mActivity.getString(R.string.exchange_ocr));
		mPieData.setWeight(1);
		mPieData.setDrawableId(R.mipmap.menu_cards);
		mPieData.setLabelColor(0xFF009FB1);
		mPieDatas.add(mPieData);

		mPieData = new PieData();// 待接收名片列表
		mPieData.setName(mActivity.getString(R.string.exchange_contact));
		mPieData.setWeight(1);
		mPieData.setName_label(mActivity.getString(R.string.exchange_contact));
		mPieData.setDrawableId(R.mipmap.menu_contact);
		mPieData.setLabelColor(0xFF3B9106);
		mPieDatas.add(mPieData);
		
	}
	
	/**
	 * 点击待接收卡片
	 */
	private void clickAcceptIsHadCard() {
		// Uses the locally stored card list first and asks the server only when it is null or
		// empty.
		List<CardProfileDetail> mList = CardManager
				.getInstance(mActivity).getMyCardList().getList();
		if (mList == null || mList.size() == 0) {
			RestClient.getSingleton().getCardService().getCardList()
					.enqueue(new BaseCallback<CardList>(mActivity) {
						@Override
						public void onSuccess(CardList list) {
							// The server result is saved locally and the update flag cleared
							// before deciding, so the next call can use the local list.
							CardManager.getInstance(mActivity).saveOrUpdateMyCardList(list.getList());
							PreferencesManager.getInstance(mActivity).setUpdate(false);
							if (list.getList() == null || list.getList().size() == 0) {
								// With still no cards, the confirm button opens TemplateActivity
								// with the user profile so a card can be made; cancel just closes.
								final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mActivity,
										mActivity.getString(R.string.prompt_title),
										mActivity.getString(R.string.prompt_no_card_exchange),
										null,
										R.mipmap.ic_app_logo_blue,
										Effectstype.RotateBottom,
										mActivity.getString(R.string.prompt_confirm),
										mActivity.getString(R.string.prompt_cancel),
										true);
								dialogBuilder.setButton1Click(new View.OnClickListener() {
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(mActivity, TemplateActivity.class);
										intent.putExtra("profile", PreferencesManager.getInstance(mActivity).getUserProfile());
										mActivity.startActivity(intent);
										dialogBuilder.dismiss();
									}
								});
								dialogBuilder.setButton2Click(new View.OnClickListener() {
									public void onClick(View v) {
										dialogBuilder.dismiss();
									}
								});
								dialogBuilder.show();
							} else {
								clickAccept();
							}
						}
					});
		}else{
			clickAccept();
		}
	}
	
	/**
	 * 待接收列表
	 */
	private void clickAccept() {
		// mainSelectCardId may still be null if MyFragment was never found; confirming opens
		// ContactInviteActivity with the chosen card under "CARD_ID".
		SelectCardDialog dialog = new SelectCardDialog(mActivity, mainSelectCardId) {
			
			@Override
			public void clickConfirm(String card_id) {
				Intent intent = new Intent(mActivity, ContactInviteActivity.class);
				intent.putExtra("CARD_ID", card_id);
				mActivity.startActivity(intent);
			}
		};
		dialog.setCancelBtnString(mActivity.getString(R.string.contact_sel_cancel));
		dialog.setConfirmBtnString(mActivity.getString(R.string.contact_sel_confirm));
	}
	
	/**
	 * 点击交换集团名片
	 */
	protected abstract void clickGroupExchange();

	/**
	 * 成功进入集团交换
	 */
	protected abstract void enterGroupExchangeSucc(String pwd, int exchange_duration);

	/**
	 * 点击附近交换功能
	 */
	protected abstract void clickNearbyExchange();
	
	/**
	 * 点击二维码交换
	 */
	protected abstract void clickQrCode();

	public MenuChart getMenuChart(){return menuChart;}


	
	//显示集团交换
	public void showGroupExchangeDialog() {
		// After a card is chosen, a role dialog appears; ll_master calls showPwdDialog with
		// isAutoInputPwd true and ll_slave with false. Each click dismisses the role dialog first.
		SelectCardDialog dialog = new SelectCardDialog(mActivity, mainSelectCardId) {
			
			@Override
			public void clickConfirm(final String card_id) {
				final NiftyDialogBuilder dialog = new NiftyDialogBuilder(mActivity,
						mActivity.getString(R.string.select_role), null,
						R.layout.dialog_select_role, null, Effectstype.RotateBottom, null, null, false);
				dialog.show();
				dialog.findViewById(R.id.ll_master).setOnClickListener(view -> {
					dialog.dismiss();
					showPwdDialog(card_id, true);
				});
				dialog.findViewById(R.id.ll_slave).setOnClickListener(view -> {
					dialog.dismiss();
					showPwdDialog(card_id, false);
				});

			}
			
		};
	}
	
	/**
	 * isAutoInputPwd goes both to EnterPwdDialog and, inverted into 0 or 1, to the server call
	 * when a second password is given.
	 */
	private void showPwdDialog(final String card_id, final boolean isAutoInputPwd) {
		
		EnterPwdDialog dialog = new EnterPwdDialog(mActivity, card_id, isAutoInputPwd) {
			
			@Override
			public void clickConfirm(final String editText, String secondPwd) {

				(TextUtils.isEmpty(secondPwd)
						? RestClient.getSingleton().getRadarService()
						.enterPasswd(PreferencesManager.getInstance(mActivity).getUID(),
								card_id, 0, 0, editText)
						: RestClient.getSingleton().getRadarService()
						.enterPasswd(PreferencesManager.getInstance(mActivity).getUID(),
								card_id, 0, 0, editText,
								secondPwd,
								isAutoInputPwd ? 0 : 1))
						.enqueue(new BaseCallback<PrivateGroupModel>(mActivity) {
					@Override
					public void onSuccess(PrivateGroupModel result) {
						dismiss();
						// 缓存有效期（秒）
						int duration = Constant.PRIVATE_GROUP_SAVE_TIME;
						ACache.get(mActivity).put("acache_private_save_time",System.currentTimeMillis(),duration);
						ACache.get(mActivity).put("acache_private_group_password",editText,duration);
						// Drops any amount kept from an earlier group, since it has no expiry tied
						// to this one.
						ACache.get(mActivity).remove("acache_private_group_amount");
						ACache.get(mActivity).put("ACACHE_PRIVATE_GROUP_CARD",card_id,duration);

						ToastUtils.showToast(result.getResponse().getMessage());

						enterGroupExchangeSucc(editText, duration * 1000);
						// The group id is stored without an expiry, unlike the other entries.
						if (result.getMain_id() != null)
							ACache.get(mActivity).put("acache_private_group_id", result.getMain_id());
					}

					@Override
					public void onFailed(PrivateGroupModel result) {
						// Only a non-null server message is shown back in the dialog through
						// reset.
						super.onFailed(result);
						if (result != null && result.getResponse() != null &&
								result.getResponse().getMessage() != null) {

							String message = result.getResponse().getMessage();

							reset(message);
						}
					}
				});
			}
		};

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The first back press closes the dialog; returning false still lets the default
				// key handling run.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
		dialog.show();
	}
}
