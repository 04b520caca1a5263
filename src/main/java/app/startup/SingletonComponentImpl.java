package app.startup;

import app.util.HashUtils;
import app.work.DataHolder;
import app.work.ServiceComponentBuilderImpl;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;

// Providers without a known binding are named after their switching provider id.
public final class SingletonComponentImpl extends SingletonComponentBase {
  /**
   * The application context module is kept for providers that need the application context.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Self reference handed to child builders and switching providers, so they all share one
   * singleton graph.
   */
  public final SingletonComponentImpl singletonComponentImpl = this;

  public da.e_2 appDatabaseProvider;

  public da.e_2 bookRepositoryProvider;

  public da.e_2 webdavSyncManagerProvider;

  public da.e_2 dataStoreManagerProvider;

  public da.e_2 pdfParserProvider;

  public da.e_2 provider2;

  public da.e_2 provider5;

  public da.e_2 pdfMarkdownProvider;

  public da.e_2 pdfImageProvider;

  public da.e_2 provider4;

  public da.e_2 provider0;

  public da.e_2 provider10;

  public da.e_2 provider14;

  public da.e_2 provider15;

  public da.e_2 provider16;

  public da.e_2 provider13;

  public da.e_2 provider17;

  public da.e_2 provider18;

  public da.e_2 provider21;

  public da.e_2 provider20;

  public da.e_2 provider19;

  public da.e_2 provider11;

  public da.e_2 provider22;

  public da.e_2 provider25;

  public da.e_2 provider27;

  public da.e_2 provider26;

  public da.e_2 provider28;

  public da.e_2 provider24;

  public da.e_2 provider23;

  public da.e_2 provider29;

  public da.e_2 provider31;

  public da.e_2 provider30;

  public da.e_2 provider34;

  public da.e_2 provider33;

  public da.e_2 provider32;

  public da.e_2 provider36;

  public da.e_2 provider35;

  public da.e_2 provider37;

  public da.e_2 provider39;

  public da.e_2 provider38;

  public da.e_2 provider40;

  public da.e_2 provider41;

  public da.e_2 provider42;

  public da.e_2 provider44;

  public da.e_2 provider43;

  public da.e_2 provider45;

  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;

    initialize(applicationContextModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // The order matters wherever a provider reads a field of this component when it is created; a
    // field read before it is assigned would be null.
    this.appDatabaseProvider = HashUtils.provider(this, 3);
    this.provider2 = HashUtils.provider(this, 2);
    this.provider5 = HashUtils.provider(this, 5);
    this.provider4 = HashUtils.provider(this, 4);
    this.bookRepositoryProvider = HashUtils.provider(this, 1);
    this.dataStoreManagerProvider = HashUtils.provider(this, 6);
    this.pdfParserProvider = HashUtils.provider(this, 7);
    this.pdfMarkdownProvider = HashUtils.provider(this, 8);
    this.pdfImageProvider = HashUtils.provider(this, 9);
    // Ids 0, 10 and 11 use a different wrapper from the HashUtils providers, so moving one between
    // the two kinds can change whether its instances are reused.
    this.provider0 = da.f_2.a(new SwitchingProvider(singletonComponentImpl, 0));
    this.provider10 = da.f_2.a(new SwitchingProvider(singletonComponentImpl, 10));
    this.provider14 = HashUtils.provider(this, 14);
    this.provider15 = HashUtils.provider(this, 15);
    this.provider16 = HashUtils.provider(this, 16);
    this.provider13 = HashUtils.provider(this, 13);
    this.provider17 = HashUtils.provider(this, 17);
    this.provider18 = HashUtils.provider(this, 18);
    this.provider21 = HashUtils.provider(this, 21);
    this.provider20 = HashUtils.provider(this, 20);
    this.provider19 = HashUtils.provider(this, 19);
    // This field stores provider id 12 under its binding name, so the id cannot be found from the
    // field name here.
    this.webdavSyncManagerProvider = HashUtils.provider(this, 12);
    this.provider11 = da.f_2.a(new SwitchingProvider(singletonComponentImpl, 11));
    this.provider22 = HashUtils.provider(this, 22);
    this.provider25 = HashUtils.provider(this, 25);
    this.provider27 = HashUtils.provider(this, 27);
    this.provider26 = HashUtils.provider(this, 26);
    this.provider28 = HashUtils.provider(this, 28);
    this.provider24 = HashUtils.provider(this, 24);
    this.provider23 = HashUtils.provider(this, 23);
    this.provider29 = HashUtils.provider(this, 29);
    this.provider31 = HashUtils.provider(this, 31);
    this.provider30 = HashUtils.provider(this, 30);
    this.provider34 = HashUtils.provider(this, 34);
    this.provider33 = HashUtils.provider(this, 33);
    this.provider32 = HashUtils.provider(this, 32);
    this.provider36 = HashUtils.provider(this, 36);
    this.provider35 = HashUtils.provider(this, 35);
    this.provider37 = HashUtils.provider(this, 37);
    this.provider39 = HashUtils.provider(this, 39);
    this.provider38 = HashUtils.provider(this, 38);
    this.provider40 = HashUtils.provider(this, 40);
    this.provider41 = HashUtils.provider(this, 41);
    this.provider42 = HashUtils.provider(this, 42);
    this.provider44 = HashUtils.provider(this, 44);
    this.provider43 = HashUtils.provider(this, 43);
    this.provider45 = HashUtils.provider(this, 45);
  }

  @Override
  public Set getDisableFragmentGetContextFix() {
    // No fragment gets the context fix, since the set is always empty.
    return Collections.EMPTY_SET;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new retained component builder on each call, bound to this singleton component.
    return new DataHolder(singletonComponentImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonComponentImpl);
  }
}
