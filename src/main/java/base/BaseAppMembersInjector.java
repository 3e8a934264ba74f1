package base;

import app.repository.RadioRepository;
import app.media.item.MediaSessionConnection;
import app.startup.BaseApplication;
import com.google.gson.Gson;

/**
 * Sets the fields that BaseApplication declares; the application is injected before its onCreate
 * reads them.
 */
public final class BaseAppMembersInjector {
  /**
   * Each method assigns one field and nothing else, so the three can run in any order.
   */
  public static void injectMediaSessionConnection(BaseApplication instance, MediaSessionConnection mediaSessionConnection) {
    instance.mediaSessionConnection = mediaSessionConnection;
  }

  public static void injectGson(BaseApplication instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRadioRepository(BaseApplication instance, RadioRepository radioRepository) {
    instance.radioRepository = radioRepository;
  }
}
