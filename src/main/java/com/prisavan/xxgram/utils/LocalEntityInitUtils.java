/*
 * Loads the signed-in account's friend list and then its group list from the server, converts each
 * item into a local database entity and saves it, and then opens the main screen. The group
 * request is sent only from inside the friend callback, after a retcode of 0, so groups are
 * fetched after the friends are stored. The main screen opens once the group request returns,
 * whether it succeeded, failed or could not be parsed. A failed or non-zero friend request ends
 * the chain, and the app stays on the current screen.
 */
package com.prisavan.xxgram.utils;

import android.app.Activity;
import android.content.Intent;

import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.NormalResultCallbak;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.contacts.bean.GroupListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalEntityInitUtils {

    /**
     * 1.当前登录的朋友初始化
     * 2.所在群初始化
     */
    public static void init(final Activity activity, final HttpModeBase httpModeBase) {
        // The list is filled inside the callback, so it must be effectively final. A fresh list is
        // built on each init call.
        List<ContactsEntity> mList = new ArrayList<ContactsEntity>();
        //当前账号的好友关系初始化
        httpModeBase.xPost("friend", "fetchFriendShips", UrlUtils.fetchFriendShips("20"), new NormalResultCallbak() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.optInt("retcode");
                    // optInt returns 0 when "retcode" is absent, so a response without that field
                    // is treated as success.
                    if (code == 0) {
                        // getJSONObject throws JSONException when "result" is missing. The catch
                        // below handles it, and the group request is never sent.
                        JSONObject object = obj.getJSONObject("result");
                        // Friend rows sit under result.rows as a JSON array string. Each
                        // ContactsBean is copied into a new ContactsEntity.
                        List<ContactsBean> friends = FastJsonTools.getPersons(object.optString("rows"), ContactsBean.class);
                        for (ContactsBean c : friends) {
                            ContactsEntity con = new ContactsEntity();
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(c, con);
                            mList.add(con);
                        }
                        // The converted friends are saved in a single call before any group data
                        // is requested.
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(mList);

                        // 群聊初始化
                        httpModeBase.xPost("group", "queryGroupList", null, new NormalResultCallbak() {
                            @Override
                            public void onSuccess(String str) {
                                try {
                                    JSONObject obj = new JSONObject(str);
                                    int code = obj.optInt("retcode");
                                    if (code == 0) {
                                        // Unlike the friend data, the group list is read directly
                                        // from "result" rather than from a nested rows field.
                                        List<GroupListBean> groupListBeanList = FastJsonTools.getPersons(obj.optString("result"), GroupListBean.class);
                                        List<GroupInfoEntity> groupInfoEntityList = new ArrayList<>();

                                        for (GroupListBean group : groupListBeanList) {
                                            GroupInfoEntity groupInfoEntity = new GroupInfoEntity();
                                            DbBeanInterturnJavaBeanUtils.GroupBeanConvertGroupInfoEntity(group, groupInfoEntity);
                                            groupInfoEntityList.add(groupInfoEntity);
                                        }
                                        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntityList);
                                    }
                                } catch (JSONException e) {
                                    // The stack trace is printed, and control still falls through
                                    // to goMain, so a malformed group response does not block
                                    // entry.
                                    e.printStackTrace();
                                }
                                //进入主页面
                                goMain(activity);
                            }

                            @Override
                            public void onError() {
                                // A failed group query: login proceeds without group data too.
                                goMain(activity);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed friend response is only logged here, and no navigation follows.
                    e.printStackTrace();
                }
            }

            // A failed friend request does nothing, so the user stays on the current screen.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Finishes the activities that AppManager tracks before starting MainActivity. The finished
     * activity is still used as the context for the new Intent.
     */
    private static void goMain(Activity activity) {
        AppManager.finishAllActivity();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
