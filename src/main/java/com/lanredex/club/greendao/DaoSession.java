/*
 * Builds one DAO for each entity type over a shared database. Each DAO gets its own copy of the
 * registered config, with the requested identity scope. Each DAO is registered under its entity
 * class, so generic session calls reach the right table. clear empties the entity caches of all
 * three DAOs.
 */
package com.lanredex.club.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appGiftBeanDaoConfig;
    private final DaoConfig remarkBeanDaoConfig;
    private final DaoConfig userIMBeanDaoConfig;

    private final AppGiftBeanDao appGiftBeanDao;
    private final RemarkBeanDao remarkBeanDao;
    private final UserIMBeanDao userIMBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Copying the config gives this session its own identity scope, so sessions built from the
        // same map do not share cached entities.
        appGiftBeanDaoConfig = new DaoConfig(daoConfigMap.get(AppGiftBeanDao.class));
        appGiftBeanDaoConfig.initIdentityScope(type);

        remarkBeanDaoConfig = new DaoConfig(daoConfigMap.get(RemarkBeanDao.class));
        remarkBeanDaoConfig.initIdentityScope(type);

        userIMBeanDaoConfig = new DaoConfig(daoConfigMap.get(UserIMBeanDao.class));
        userIMBeanDaoConfig.initIdentityScope(type);

        appGiftBeanDao = new AppGiftBeanDao(appGiftBeanDaoConfig, this);
        remarkBeanDao = new RemarkBeanDao(remarkBeanDaoConfig, this);
        userIMBeanDao = new UserIMBeanDao(userIMBeanDaoConfig, this);

        // Maps each entity class to its DAO, which the generic AbstractDaoSession operations use
        // to pick the table.
        registerDao(AppGiftBean.class, appGiftBeanDao);
        registerDao(RemarkBean.class, remarkBeanDao);
        registerDao(UserIMBean.class, userIMBeanDao);
    }
    
    /**
     * Drops cached entities only; stored rows are untouched, and the next load reads them from the
     * database again.
     */
    public void clear() {
        appGiftBeanDaoConfig.clearIdentityScope();
        remarkBeanDaoConfig.clearIdentityScope();
        userIMBeanDaoConfig.clearIdentityScope();
    }

    public AppGiftBeanDao getAppGiftBeanDao() {
        return appGiftBeanDao;
    }

    public RemarkBeanDao getRemarkBeanDao() {
        return remarkBeanDao;
    }

    public UserIMBeanDao getUserIMBeanDao() {
        return userIMBeanDao;
    }

}
