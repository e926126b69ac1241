// Stand-in of the host (Minecraft 1.8.9): a chat line of plain text with appended siblings.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText {

    private final String text;
    private final List<ChatComponentText> siblings = new ArrayList<ChatComponentText>();
    private ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) { this.text = text; }

    /** Appends a sibling and returns this line. */
    public ChatComponentText func_150257_a(ChatComponentText sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Sets the style and returns this line. */
    public ChatComponentText func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    /** Its own text followed by its siblings'. */
    public String getText() {
        StringBuilder sb = new StringBuilder(text);
        for (ChatComponentText s : siblings) sb.append(s.getText());
        return sb.toString();
    }
}
