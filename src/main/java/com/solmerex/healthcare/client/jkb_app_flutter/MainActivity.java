package com.solmerex.healthcare.client.jkb_app_flutter;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Plain Flutter host; its plug-ins are registered through GeneratedPluginRegistrant.
 */
public class MainActivity extends FlutterActivity {

}
