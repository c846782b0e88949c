/*
 * Runs base application setup, then starts the initializer only if the stored config reports user
 * agreement.
 */
package com.braleno.taxipassenger.application;

import app.storage.ConfigStore;
import app.base2.PassengerApp;
import app.init.AppInitializer;

public class App extends PassengerApp {
	@Override
	public void onCreate() {
		super.onCreate();
		if (ConfigStore.factory.getInstance().isUserAgreed()) {
			new AppInitializer(this).start();
		}
	}
}
