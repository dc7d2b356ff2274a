package uts.sdk.modules.sunAppUpdate;

public final class R {
	private R() {}
}
