package com.app.beautyfinder.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Shadows, named in robolectric.properties, that let a TabActivity, its ActivityGroups and their
 * children run as Android runs them, where Robolectric's own shadows fake them.
 */
public final class HostShadows {

	/** The real TabHost, in place of Robolectric's fake one. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** ActivityThread.startActivityNow asks this with a null system context. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@ForType(Activity.class)
	interface ActivityDirect {
		@Direct
		void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options);
	}

	/**
	 * A child's parent is the activity that hosts it, and its finish() goes to that parent, as on
	 * Android. Each result asked for through a parent is noted: the activity that Android would
	 * answer, and the id of its child that asked.
	 */
	@Implements(Activity.class)
	public static class HostedActivity extends ShadowActivity {
		public static final Map<Intent.FilterComparison, Object[]> resultRequests = new HashMap<Intent.FilterComparison, Object[]>();

		@RealObject
		Activity activity;

		@Implementation
		protected Activity getParent() {
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(activity, "mParent");
		}

		@Implementation
		protected void finish() {
			if (getParent() != null) {
				getParent().finishFromChild(activity);
			} else {
				super.finish();
			}
		}

		@Implementation
		protected void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
			resultRequests.put(new Intent.FilterComparison(intent), new Object[] {activity, ReflectionHelpers.getField(child, "mEmbeddedID"), requestCode});
			reflector(ActivityDirect.class, activity).startActivityFromChild(child, intent, requestCode, options);
		}
	}

	@Implements(ActivityGroup.class)
	public static class HostedActivityGroup extends HostedActivity {
	}

	@Implements(TabActivity.class)
	public static class HostedTabActivity extends HostedActivityGroup {
	}
}
