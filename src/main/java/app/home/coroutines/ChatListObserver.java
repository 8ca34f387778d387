/*
 * Function object that pushes a non-null coin balance into the activity's user view model.
 * postValue is used, so the call may come from any thread and observers are updated on the main
 * thread.
 */
package app.home.coroutines;

import app.account.UserViewModel;
import app.features.user.UserCoins;
import ink.fury.idateon.features.home.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatListObserver extends Lambda implements Function1 {
    public final MainActivity activity;

    public ChatListObserver(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        UserCoins userCoins = (UserCoins) obj;
        UserViewModel userViewModel = MainActivity.userViewModelOf(this.activity);
        if (userViewModel != null) {
            if (userCoins != null) {
                userViewModel.coinsLiveData.postValue(userCoins);
            }
            return Unit.INSTANCE;
        }
        // A null view model ends here, because throwing null raises a NullPointerException.
        throw null;
    }
}
