// Stand-in for NiceDialog (com.othershe.nicedialog): written from the app's calls.
package com.othershe.nicedialog;

/**
 * Binds the views of a dialog once its layout is inflated.
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
