/*
 * Forwards a status-switch tap to updateUserStatus for the row its ItemClickListener captured. It
 * shows the progress dialog first, and the request callbacks close it.
 */
package app.adapter;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    ItemClickListener itemClickListener;

    public SwitchClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

        itemClickListener.adapter.progressDialog.show();
        itemClickListener.adapter.updateUserStatus(MemberListAdapter.users.get(itemClickListener.position).
                getUserId(), itemClickListener.position, itemClickListener.holder.statusText);
    }
}
