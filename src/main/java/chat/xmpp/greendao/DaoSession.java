/*
 * Holds one DAO per entity type for a single session. The constructor clones each DaoConfig from
 * DaoMaster's shared map and gives the clone an identity scope of the requested type. It then
 * builds the DAO on that clone and registers it under its entity class. Because the configs are
 * copies, two sessions keep separate entity caches, and clear empties only this session's caches.
 */
package chat.xmpp.greendao;

import chat.xmpp.im.model.IMMessage;
import chat.xmpp.im.model.IMMessageDao;

import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.CardProfileDetailDao;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatRoomDaoConfig;
    private final DaoConfig rosterDaoConfig;
    private final DaoConfig iMMessageDaoConfig;
    private final DaoConfig cardProfileDetailDaoConfig;
    private final DaoConfig groupInfoDaoConfig;

    private final ChatRoomDao chatRoomDao;
    private final RosterDao rosterDao;
    private final IMMessageDao iMMessageDao;
    private final CardProfileDetailDao cardProfileDetailDao;
    private final GroupInfoDao groupInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope off the master's shared config. get returns null for a
        // class DaoMaster did not register, and the clone call would then throw.
        chatRoomDaoConfig = daoConfigMap.get(ChatRoomDao.class).clone();
        chatRoomDaoConfig.initIdentityScope(type);

        rosterDaoConfig = daoConfigMap.get(RosterDao.class).clone();
        rosterDaoConfig.initIdentityScope(type);

        iMMessageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        iMMessageDaoConfig.initIdentityScope(type);

        cardProfileDetailDaoConfig = daoConfigMap.get(CardProfileDetailDao.class).clone();
        cardProfileDetailDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have an identity scope, and each is tied to this
        // session.
        chatRoomDao = new ChatRoomDao(chatRoomDaoConfig, this);
        rosterDao = new RosterDao(rosterDaoConfig, this);
        iMMessageDao = new IMMessageDao(iMMessageDaoConfig, this);
        cardProfileDetailDao = new CardProfileDetailDao(cardProfileDetailDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);

        // Maps each entity class to its DAO, which AbstractDaoSession uses for calls such as
        // insert(entity) that pick the DAO from the object's class.
        registerDao(ChatRoom.class, chatRoomDao);
        registerDao(Roster.class, rosterDao);
        registerDao(IMMessage.class, iMMessageDao);
        registerDao(CardProfileDetail.class, cardProfileDetailDao);
        registerDao(GroupInfo.class, groupInfoDao);
    }
    
    /**
     * Empties the cached entities so later loads read fresh rows from the database; objects
     * already handed out keep their current field values.
     */
    public void clear() {
        chatRoomDaoConfig.clearIdentityScope();
        rosterDaoConfig.clearIdentityScope();
        iMMessageDaoConfig.clearIdentityScope();
        cardProfileDetailDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
    }

    public ChatRoomDao getChatRoomDao() {
        return chatRoomDao;
    }

    public RosterDao getRosterDao() {
        return rosterDao;
    }

    public IMMessageDao getIMMessageDao() {
        return iMMessageDao;
    }

    public CardProfileDetailDao getCardProfileDetailDao() {
        return cardProfileDetailDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

}
