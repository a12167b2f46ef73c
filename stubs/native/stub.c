/* Stand-in for the native libraries that the app loads with System.loadLibrary (QuPai's media
   libraries): an empty shared library, so that loading succeeds on this host. */
int talbebex_native_stub(void) { return 0; }
