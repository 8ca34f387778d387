package app.home.coroutines;

import android.content.DialogInterface;

import app.navigation.FragmentHost;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        onConfirm.invoke();
    }

    public final FragmentHost host;

    public final k0.t.b.a onConfirm;

    public ConfirmClickListener(final FragmentHost host, k0.t.b.a onConfirm, k0.t.b.a onCancel) {
        super();
        this.host = host;
        this.onConfirm = onConfirm;
    }
}
