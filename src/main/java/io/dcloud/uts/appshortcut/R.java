package io.dcloud.uts.appshortcut;

public final class R {
	private R() {}

	public static final class drawable {
		public static int sun_shortcut_ycm = 0x7f0700f5;

		private drawable() {}
	}

	public static final class string {
		public static int sun_shortcut_ycm_long_label = 0x7f0f01f9;
		public static int sun_shortcut_ycm_short_label = 0x7f0f01fa;

		private string() {}
	}

	public static final class xml {
		public static int sun_shortcuts = 0x7f120002;

		private xml() {}
	}
}
