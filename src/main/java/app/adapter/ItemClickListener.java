/*
 * Opens the member dialog for one list row. On a tap it marks the row's user as selected, copies
 * that user's fields into the shared dialog's text views and sets the status switch from the
 * active flag. It then shows the dialog and points the switch at a SwitchClickListener for the
 * same row.
 */
package app.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    /**
     * Adapter position captured at bind time. Every lookup in users below uses it, so it must
     * still index the same user when the tap arrives.
     */
    int position;

    MemberListAdapter.MemberViewHolder holder;

    MemberListAdapter adapter;

    ItemClickListener(MemberListAdapter adapter, int position, MemberListAdapter.MemberViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The static id and the adapter's selectedPosition are set before anything else, because
        // the dialog's edit, transfer, password, record and ledger handlers read these values
        // rather than this listener's position.
        MemberListAdapter.selectedUserId = MemberListAdapter.users.get(position).getUserId().toString();
        adapter.selectedPosition = position;
        MemberListAdapter.MemberDialog.orgNameText.setText(MemberListAdapter.users.get(adapter.selectedPosition).getOutletName());
        MemberListAdapter.MemberDialog.nameText.setText(MemberListAdapter.users.get(position).getName());
        // The balance is shown after the rupee sign and a space, as returned, with no number
        // formatting.
        MemberListAdapter.MemberDialog.balanceText.setText("\u20B9 " + MemberListAdapter.users.get(position).getCurrentBalance());
        MemberListAdapter.MemberDialog.mobileText.setText(MemberListAdapter.users.get(position).getMobileNumber());
        MemberListAdapter.MemberDialog.userTypeText.setText(MemberListAdapter.users.get(position).getUserType());
        MemberListAdapter.MemberDialog.emailText.setText(MemberListAdapter.users.get(position).getEmail());
        MemberListAdapter.MemberDialog.childText.setText(MemberListAdapter.users.get(position).getTotalChild());
        MemberListAdapter.MemberDialog.slabText.setText(MemberListAdapter.users.get(position).getSlabName());

        // Only the exact value "on" checks the switch; any other value, including null-free
        // variants such as "ON", leaves it unchecked.
        if(MemberListAdapter.users.get(position).getIsActive().contentEquals("on"))
            adapter.memberDialog.statusSwitch.setChecked(true);
        else adapter.memberDialog.statusSwitch.setChecked(false);

        adapter.memberDialog.show();
        // Set on every tap, replacing the listener left by an earlier row, so a toggle always acts
        // on the row opened last.
        adapter.memberDialog.statusSwitch.setOnClickListener(new SwitchClickListener(this));
    }
}
