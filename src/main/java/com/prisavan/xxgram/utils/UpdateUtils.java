/*
 * Shows an update prompt built from a server JSON reply that carries the latest version, a
 * download url, update text and a pattern of versions that must update. The dialog appears only
 * when compareVersion finds the offered version newer than the installed one. Confirming opens the
 * url in an external viewer; cancelling closes the dialog unless the installed version matches the
 * pattern.
 */
package com.prisavan.xxgram.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtils {
    public static void showUpdateDialog(final Activity activity, FragmentManager manager, String result) {
        try {
            final JSONObject jsonObject = new JSONObject(result);
            String version = jsonObject.optString("version");
            String currentVersion = AppManager.getVersionName(activity);
            String regx = jsonObject.optString("regx");
            final String download_url = jsonObject.optString("url");
            // String.matches requires the whole installed version name to match the regx pattern,
            // not just part of it.
            boolean force_update = (currentVersion.matches(regx));//true强制更新
            if (compareVersion(version, currentVersion) > 0) {
                // Reuses the delete-confirmation layout: the remark section is hidden, and the
                // confirm section is shown and retitled.
                NiceDialog.init().setLayoutId(R.layout.layout_remark_delete_dialog).setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.ll_remark_delete).setVisibility(View.GONE);
                        holder.getView(R.id.ll_confirm_delete).setVisibility(View.VISIBLE);
                        holder.setText(R.id.txt_title, activity.getResources().getString(R.string.text_update_version));
                        holder.setText(R.id.txt_confirm_contacts_desc, jsonObject.optString("updateContent"));
                        TextView txt_confirm_delete = holder.getView(R.id.txt_confirm_delete);
                        txt_confirm_delete.setText(activity.getResources().getString(R.string.determine));
                        txt_confirm_delete.setTextColor(activity.getResources().getColor(R.color.support_color));
                        txt_confirm_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // ACTION_VIEW with the url's Uri lets the system choose the app
                                // that opens download_url.
                                intent.setData(Uri.parse(download_url));
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // When the update is forced, cancel does nothing, and
                                // setOutCancel(false) below stops touches outside from closing the
                                // dialog, leaving confirm as the only button that closes it.
                                if (!force_update) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                }).setOutCancel(false).show(manager);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares dotted version names part by part, as numbers where both parts are numbers, so
     * "1.10" is newer than "1.9"; a missing part counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // When either part is not all digits, the two are compared as strings, character by
            // character, so "2b" against "10" comes out greater.
            int c = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
