/*
 * Holds chat-screen listeners in a plain list reached through a static instance, which stays null
 * until a caller assigns it.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of the open chat screens (ChatActivity registers one while it is shown).
 */
public class ChatEventHub {
    public static ChatEventHub instance;

    public final List<Listener> listeners = new ArrayList<>();

    /** A chat screen's listener. */
    public abstract static class Listener {
    }
}
