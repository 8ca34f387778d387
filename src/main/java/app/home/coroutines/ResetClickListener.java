package app.home.coroutines;

import android.content.DialogInterface;

import app.navigation.FragmentHost;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        onReset.invoke();
    }

    public final k0.t.b.a onReset;
    public final FragmentHost host;
    public ResetClickListener(FragmentHost host, k0.t.b.a onCancel, k0.t.b.a onReset) {
        super();
        this.host = host;
        this.onReset = onReset;
    }
}
