// Stand-in for NiceDialog (com.othershe.nicedialog): written from the app's calls.
package com.othershe.nicedialog;

/**
 * The dialog the app builds with init().setLayoutId(..).setConvertListener(..).show(..).
 */
public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener mConvertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public NiceDialog setLayoutId(int layoutId) {
        super.setLayoutId(layoutId);
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
