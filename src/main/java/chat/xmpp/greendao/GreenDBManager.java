/*
 * Lazily opens the app database file once per process and hands out its single DaoSession and the
 * DAOs in it. getInstance creates the manager on first use under a class lock. The constructor
 * opens the database through MyOpenHelper, which runs any schema creation or upgrade before the
 * session is made.
 */
package chat.xmpp.greendao;

import chat.xmpp.im.model.IMMessageDao;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.models.CardProfileDetailDao;
import com.renvoria.friendly.models.GroupInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDBManager {



    private static final String dbName = "friendly.db";
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile GreenDBManager mInstance; //多线程访问
    private DaoSession mDaoSession;

    public GreenDBManager() {
        MyOpenHelper mHelper = new MyOpenHelper(App.getAppContext(), dbName);
        // getWritableDatabase runs MyOpenHelper's onCreate or onUpgrade when needed, so the schema
        // is current before any DAO is used.
        DaoMaster mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        // These flags are static, so from this point the SQL of every query in the process is
        // logged, without its bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = false;

    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }

    public IMMessageDao getIMMessageDao(){
        return mDaoSession.getIMMessageDao();
    }

    public CardProfileDetailDao getCardProfileDetailDao(){
        return mDaoSession.getCardProfileDetailDao();
    }

    public RosterDao getRosterDao(){
        return mDaoSession.getRosterDao();
    }

    public GroupInfoDao getGroupInfoDao(){
        return mDaoSession.getGroupInfoDao();
    }

    public ChatRoomDao getChatRoomDao(){
        return mDaoSession.getChatRoomDao();
    }
    public static GreenDBManager getInstance() {

        if (mInstance == null) {
            //加入同步关键字
            synchronized (GreenDBManager.class) {

                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (mInstance == null) {
                    mInstance = new GreenDBManager();
                }
            }
        }
        return mInstance;
    }



}
