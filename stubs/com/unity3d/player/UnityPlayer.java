// Stand-in for Unity's UnityPlayer: the game sets currentActivity before calling the plug-in.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
