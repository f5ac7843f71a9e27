// Stand-in for the Matisse library (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse.engine.impl;

/**
 * The image loader Matisse's own gallery would use. The picker here is the system's, which draws
 * its own thumbnails, so this engine is only handed over and never asked to load.
 */
public class GlideEngine {
}
