// Stand-in for the byox DrawView library's DrawMove, which no registry here serves: Memo names it
// as a type only, and no member of it is called.
package com.byox.drawview.dictionaries

class DrawMove
