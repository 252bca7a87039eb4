// Stand-in for the image loader's task order (shrunk name g): the order in which queued image
// tasks run.
package com.b.a.b.a;

public enum g {
    LIFO
}
