// Stand-in for the enums of the byox DrawView library, which no registry here serves: only the
// constants that AddMemoFragment passes; com.telvilio.whiteboard.common.DrawView does the work.
package com.byox.drawview.enums

enum class BackgroundScale { CENTER_CROP }

enum class BackgroundType { FILE }

enum class DrawingCapture { BITMAP }
