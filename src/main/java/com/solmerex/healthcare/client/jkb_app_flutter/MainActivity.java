package com.solmerex.healthcare.client.jkb_app_flutter;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Plain Flutter host; LogPlugin is not registered in the code shown here.
 */
public class MainActivity extends FlutterActivity {

}
