package main.java.com.eduven.game;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import main.java.com.eduven.game.moreApps.PromoApiClient;
import promoservice.PromoService;

/** What the Android pages find on a phone, where the launcher starts them. */
public final class AndroidTestSupport {

	private AndroidTestSupport() {
	}

	/**
	 * The launcher's part: Gdx.app (here one that only logs), the database path in "My Pref"; the
	 * pages' background tasks run at once; the promotion service runs on this machine.
	 */
	public static PromoService prepare(Context context) throws IOException {
		// Each call prints "tag: message" from its first two arguments, or the method name when it
		// has none. Returning null suits void and object results; a method returning a primitive
		// would throw on it.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						System.out.println(args == null ? method.getName() : args[0] + ": " + args[1]);
						return null;
					}
				});
		// commit() writes the setting synchronously, so the path is stored before any page reads
		// it.
		context.getSharedPreferences("My Pref", Context.MODE_PRIVATE).edit()
				.putString("internalDBPath", context.getFilesDir().getPath()).commit();
		// Tasks run on the caller's thread as soon as they are submitted.
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// The service serves its answers from stubs/promoservice under basedir, or under the
		// working directory when basedir is unset.
		PromoService service = new PromoService(new File(System.getProperty("basedir", "."), "stubs/promoservice"), 0);
		// The client's setting points at this local service, so the pages reach it instead of a
		// remote one.
		System.setProperty(PromoApiClient.SERVICE_SETTING, service.getUrl());
		return service;
	}
}
