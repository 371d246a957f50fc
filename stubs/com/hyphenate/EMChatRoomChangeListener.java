// Stand-in for the Hyphenate chat SDK: chat room change listener. The project overrides none of
// its events, so here it is a marker only.
package com.hyphenate;

public interface EMChatRoomChangeListener {
}
