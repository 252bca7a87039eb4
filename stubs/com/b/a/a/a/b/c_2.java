// Stand-in for the image loader's file-name generator for its disk cache (shrunk name c_2). The
// stand-in loader keeps no disk cache, so the generator is only handed to the configuration.
package com.b.a.a.a.b;

public class c_2 {
}
