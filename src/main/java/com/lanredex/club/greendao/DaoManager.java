/*
 * Opens the database "app_db" once per process, writable, through MyOpenHelper, and keeps the
 * resulting DaoMaster and DaoSession in static fields. Every static helper goes through
 * getInstance, so the first gift or user call opens the database. The gift helpers query or
 * replace the whole gift table, and the user helpers insert or replace user rows. reInit drops the
 * cached instance and opens a fresh master and session.
 */
package com.lanredex.club.greendao;

import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import app.billing2.AppUtils;

public class DaoManager {

    private static DaoManager mInstance;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;

    /**
     * Each construction overwrites the static master and session, so getMaster and getSession on
     * any instance return the newest pair.
     */
    public DaoManager() {
        DatabaseOpenHelper devOpenHelper = new MyOpenHelper(AppUtils.getAppContext(), "app_db");
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Returns every stored gift with no filter or ordering.
     */
    public static List<AppGiftBean> getAllGift() {
        return getInstance().getSession().getAppGiftBeanDao().queryBuilder().build().list();
    }

    public static AppGiftBean getGift(String id) {
        QueryBuilder<AppGiftBean> qb = getInstance().getSession().getAppGiftBeanDao().queryBuilder();
        qb.where(AppGiftBeanDao.Properties.GiftId.eq(id));
        Query<AppGiftBean> query = qb.build();
        // greenDAO's unique() returns null when no row matches and throws when several do; one or
        // none is certain here because giftId is the primary key.
        return query.unique();
    }

    public static AppGiftBean getGiftByUid(String id) {
        QueryBuilder<AppGiftBean> qb = getInstance().getSession().getAppGiftBeanDao().queryBuilder();
        qb.where(AppGiftBeanDao.Properties.UnionGiftId.eq(id));
        Query<AppGiftBean> query = qb.build();
        // UNION_GIFT_ID is not declared unique, so two rows with the same value make unique()
        // throw rather than pick one.
        return query.unique();
    }

    public static AppGiftBean getGiftByUrl(String url) {
        QueryBuilder<AppGiftBean> qb = getInstance().getSession().getAppGiftBeanDao().queryBuilder();
        qb.where(AppGiftBeanDao.Properties.GiftUrl.eq(url));
        Query<AppGiftBean> query = qb.build();
        // GIFT_URL has no unique constraint either, so the same one-or-none rule applies.
        return query.unique();
    }

    public static DaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new DaoManager();
        }
        return mInstance;
    }

    public static void giftUpdate(List<AppGiftBean> giftArr) {
        // A null list leaves the table untouched, while an empty list clears it through the
        // deleteAll below.
        if (giftArr == null) {
            return;
        }
        // Deleting first removes gifts missing from the new list; inside the list, a repeated
        // giftId is replaced by its later entry.
        getInstance().getSession().getAppGiftBeanDao().deleteAll();
        getInstance().getSession().getAppGiftBeanDao().insertOrReplaceInTx(giftArr);
    }

    public static void init() {
        getInstance();
    }

    public static void reInit() {
        // Clearing the reference makes init build a new DaoManager, whose constructor replaces the
        // static master and session.
        mInstance = null;
        init();
    }

    public static void userUpdate(UserIMBean user) {
        // A single user with a null or empty customerId is skipped; the list overload below does
        // no such per-item check.
        if (user == null || TextUtils.isEmpty(user.customerId)) {
            return;
        }
        getInstance().getSession().getUserIMBeanDao().insertOrReplace(user);
    }

    public static void userUpdate(List<UserIMBean> users) {
        if (users == null) {
            return;
        }
        getInstance().getSession().getUserIMBeanDao().insertOrReplaceInTx(users);
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Returns the one user whose customerId matches, or null if none does.
     */
    public UserIMBean getUserInfo(String customerId) {
        QueryBuilder<UserIMBean> qb = getInstance().getSession().getUserIMBeanDao().queryBuilder();
        qb.where(UserIMBeanDao.Properties.CustomerId.eq(customerId));
        Query<UserIMBean> query = qb.build();
        return query.unique();
    }

}
