// Stand-in for RongCloud IM's io.rong.imlib.model.Conversation (not served by Maven Central): only
// the conversation types are used.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        CHATROOM
    }
}
