package uts.sdk.modules.sunScreenCapture;

public final class R {
	private R() {}
}
