/*
 * Keeps an in-memory map of user beans keyed by id and fills it from three fixed ids, then the
 * local database, and finally a batched network request. Ids that cannot be resolved locally
 * collect in pendingIds. Only one request round is in flight at a time: it waits one second, sends
 * up to 100 ids, and on success caches the returned beans, posts their ids to listeners on the
 * main thread and writes them to the database. If ids remain after a round, another round is
 * started. The map and pendingIds are guarded by the instance lock, and the listener list by the
 * dispatcher's lock.
 */
package usercache;

import android.text.TextUtils;

import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.greendao.UserIMBean;

import app.room.model.UserInfoList;

import app.room.SingleMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.billing2.AppUtils;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;

import app.room.model.ApiException;

public class UserInfoCache {
    public Map<String, UserIMBean> userInfoMap = new HashMap<>();

    /**
     * Both fields are created when Holder is first touched; the dispatcher's handler runs on the
     * app's main looper, so listeners are called on the main thread.
     */
    public static class Holder {
        public static UserInfoCache instance = new UserInfoCache();
        public static ListenerDispatcher dispatcher = new ListenerDispatcher(AppUtils.getAppContext());
    }

    /**
     * Insertion order means the oldest ids are sent first, and repeated requests for one id
     * collapse into a single entry.
     */
    public final HashSet<String> pendingIds = new LinkedHashSet<>();
    /**
     * True from scheduling until onNext or onError; while it is true, enqueueFetch only records
     * ids.
     */
    public boolean fetchScheduled;

    /**
     * Returns null for an empty id and for an unknown id; in the unknown case the bean arrives
     * later through UsersListener.
     */
    public synchronized UserIMBean getUserInfo2(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserIMBean userIMBean = userInfoMap.get(userId);
        if (userIMBean == null) {
            if (userId.equals("10000")) {
                userIMBean = new UserIMBean(userId, "", AppUtils.getStringRes(com.lanredex.club.R.string.u_), "1",null);
            } else if (userId.equals("10001")) {
                userIMBean = new UserIMBean(userId, "", AppUtils.getStringRes(com.lanredex.club.R.string.j1), "1",null);
            } else if (userId.equals("10002")) {
                userIMBean = new UserIMBean(userId, "", AppUtils.getStringRes(com.lanredex.club.R.string.ie), "1",null);
            } else {
                userIMBean = DaoManager.getInstance().getUserInfo(userId);
            }
            // A database miss is not cached, so repeat calls query the database again until the
            // fetch lands; the set ignores the repeated id.
            if(userIMBean == null) {
                enqueueFetch(userId);
            } else {
                userInfoMap.put(userId, userIMBean);
            }
        }
        return userIMBean;
    }

    public final void enqueueFetch(String userId) {
        pendingIds.add(userId);

        if(fetchScheduled) return;
        fetchScheduled = true;
        // A list for each round, captured by both callbacks, so onNext removes only the ids this
        // round sent.
        final List<String> sentIds = new ArrayList<>();

        // The one-second delay lets ids requested in the meantime join the same batch.
        Flowable.just(1)
                .delay(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        StringBuilder builder = new StringBuilder();
                        int index = 0;

                        // The lock is needed because getUserInfo2 may add ids while this loop
                        // reads them.
                        synchronized (UserInfoCache.this) {
                            for(String id : pendingIds) {
                                // For pending [a, b, c] this builds "a,b,c"; with 150 ids, the
                                // first 100 are appended, and the loop breaks on the 101st without
                                // adding it to sentIds.
                                if(index == 0) {
                                    builder.append(id);
                                } else if(index < 100) {
                                    builder.append(",").append(id);
                                } else {
                                    break;
                                }

                                sentIds.add(id);
                                index++;
                            }
                        }

                        ApiClient client = ApiClient.getInstance();
                        HashMap map = SingleMapBuilder.buildTwoEntryMap(client, "customerIds", builder.toString());
                        return RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(client.api.fetchUserInfoList(client.buildRequestBody("web/getCustomerInfoList", AppUtils.getGson().toJson(map)))));

                    }
                })
                .subscribe(new BaseLoadingObserver<UserInfoList>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Pending ids are kept but no new round starts here; the next enqueueFetch
                        // call retries them.
                        fetchScheduled = false;
                    }

                    @Override
                    public void onNext(UserInfoList list) {
                        List<UserIMBean> users = list.infos;

                        // The flag is cleared before the call below, so that call schedules a new
                        // round instead of returning early.
                        fetchScheduled = false;

                        // A null list keeps the pending ids; otherwise the sent ids are removed,
                        // and any ids still pending are fetched in a new round.
                        if(users == null) {
                            return;
                        }

                        synchronized (UserInfoCache.this) {
                            pendingIds.removeAll(sentIds);
                            if(!pendingIds.isEmpty()) {
                                // The id is already in the set, so the add does nothing and the
                                // call only starts a round; for example, 150 pending leaves 50
                                // after the first round, which go out next.
                                enqueueFetch(pendingIds.iterator().next());
                            }
                        }

                        // Runs outside the lock; addCache takes it per bean.
                        UserInfoCache.this.addCache(users);
                    }
                });
    }

    private void addCache(List<UserIMBean> users) {
        // An empty list caches, notifies and persists nothing.
        if(users.size() > 0) {
            List<String> userIds = new ArrayList<>();

            for (UserIMBean bean : users) {
                // A null or empty photo becomes "".
                if (TextUtils.isEmpty(bean.photo)) {
                    bean.photo = "";
                }

                synchronized (this) {
                    userInfoMap.put(bean.customerId, bean);
                }
                userIds.add(bean.customerId);
            }

            ListenerDispatcher dispatcher = Holder.dispatcher;
            synchronized (dispatcher) {
                dispatcher.handler.post(new NotifyUsersTask(dispatcher, userIds));
            }
            // The database write runs on the calling thread after the notification is posted, not
            // after the listeners have run.
            DaoManager.userUpdate(users);
        }
    }

    /**
     * Replaces any cached bean for the id, notifies that single id and persists it; a null user
     * throws.
     */
    public void updateUser(UserIMBean user) {
        synchronized (this) {
            userInfoMap.put(user.customerId, user);
        }

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(user.customerId);

        ListenerDispatcher dispatcher = Holder.dispatcher;
        synchronized (dispatcher) {
            dispatcher.handler.post(new NotifyUsersTask(dispatcher, arrayList));
        }

        DaoManager.userUpdate(user);
    }
}
