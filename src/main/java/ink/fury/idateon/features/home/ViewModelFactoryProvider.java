package ink.fury.idateon.features.home;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies the application view model factory to the view model delegates of {@link MainActivity}. */
public final class ViewModelFactoryProvider extends Lambda
    implements Function0 {

  /**
   * Cast to ComponentActivity only in invoke, so a wrong type fails on first use.
   */
  public final Object activity;
  public final int index;

  @Override
  public final Object invoke() {
    Application application;
    ViewModelProvider.AndroidViewModelFactory factory;

    // Every index 0 to 5 returns the application's shared AndroidViewModelFactory; any other index
    // throws NullPointerException.
    switch(index) {
      case 0:
        application = ((ComponentActivity) activity).getApplication();
        // getApplication is null until the activity is attached, so view models must not be read
        // from its constructor.
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      case 1:
        application = ((ComponentActivity) activity).getApplication();
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      case 2:
        application = ((ComponentActivity) activity).getApplication();
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      case 3:
        application = ((ComponentActivity) activity).getApplication();
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      case 4:
        application = ((ComponentActivity) activity).getApplication();
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      case 5:
        application = ((ComponentActivity) activity).getApplication();
        if (application == null) {
          throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
        }

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        return factory;
      default:
        throw null;
    }
  }

  public ViewModelFactoryProvider(int index, Object activity) {
    super(0);
    this.index = index;
    this.activity = activity;
  }
}
