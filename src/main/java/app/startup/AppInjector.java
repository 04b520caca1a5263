package app.startup;

import com.alrevio.lumibooks.EBookReaderApp;

/** Members injection of the application class, done by the singleton component. */
public interface AppInjector {
  void injectEBookReaderApp(EBookReaderApp app);
}
