/*
 * Function object that passes each received profile, including null, straight to the activity's
 * user view model through setProfile, then returns Unit.
 */
package app.home.coroutines;

import app.features.user.ProfileInfo;
import ink.fury.idateon.features.home.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationObserver extends Lambda implements Function1 {
    public final MainActivity activity;

    public ConversationObserver(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        ProfileInfo profileInfo = (ProfileInfo) obj;
        MainActivity.userViewModelOf(this.activity).setProfile(profileInfo);
        return Unit.INSTANCE;
    }
}
