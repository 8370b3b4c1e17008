/* Stand-in for XPopup's popup animations (not served). */
package com.lxj.xpopup.enums

enum class PopupAnimation { ScaleAlphaFromCenter }
