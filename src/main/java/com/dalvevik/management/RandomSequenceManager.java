package com.dalvevik.management;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Manages the playback sequence of recording names.
 *
 * Tracks an ordered list of recording names and the current playback position.
 */
public class RandomSequenceManager {

    private final List<String> sequence = new ArrayList<String>();
    private int currentIndex = 0;
    private boolean randomEnabled = false;
    private int lastRandomIndex = -1;               // avoid repeating same

    private final Random rng = new Random();

    // ── Sequence management ───────────────────────────────────────────────────

    public void setSequence(List<String> names) {
        sequence.clear();
        sequence.addAll(names);
        currentIndex = 0;
        lastRandomIndex = -1;
    }

    public void addToSequence(String name) {
        sequence.add(name);
    }

    public void removeFromSequence(String name) {
        sequence.remove(name);
        // Clamp keeps the index inside the shorter list. An emptied list leaves it at 0.
        if (currentIndex >= sequence.size() && currentIndex > 0) {
            currentIndex = sequence.size() - 1;
        }
    }

    public void clearSequence() {
        sequence.clear();
        currentIndex = 0;
        lastRandomIndex = -1;
    }

    /**
     * Advance to the next recording name, honouring random mode if enabled.
     * Returns the name to play, or null if the sequence is exhausted/empty.
     */
    public String getNext() {
        if (sequence.isEmpty()) return null;

        // Random mode needs two or more names. It never advances currentIndex, so it never returns
        // null, and a sequence in this mode keeps playing until stopped.
        if (randomEnabled && sequence.size() > 1) {
            return getNextRandom();
        }

        if (currentIndex >= sequence.size()) return null;
        String name = sequence.get(currentIndex);
        currentIndex++;
        return name;
    }

    /** Reset index to beginning (e.g. for loop mode) */
    public void reset() {
        currentIndex = 0;
        lastRandomIndex = -1;
    }

    private String getNextRandom() {
        int size = sequence.size();
        int next;
        if (size == 1) {
            next = 0;
        } else {
            do {
                // Draws again until the pick differs from the previous one. With two or more names
                // this ends with probability one. The -1 reset value matches no index, so the
                // first pick is unrestricted.
                next = rng.nextInt(size);
            } while (next == lastRandomIndex); // avoid same recording twice in a row
        }
        lastRandomIndex = next;
        return sequence.get(next);
    }

    // ── Getters ───────────────────────────────────────────────────────────────

    public boolean isRandomEnabled() { return randomEnabled; }

    public void setRandomEnabled(boolean enabled) {
        this.randomEnabled = enabled;
        if (!enabled) lastRandomIndex = -1;
    }

    /**
     * Read-only view. Later changes to the sequence still show through it.
     */
    public List<String> getSequence() { return Collections.unmodifiableList(sequence); }

    public int getCurrentIndex() { return currentIndex; }

    public boolean hasSequence() { return !sequence.isEmpty(); }

    public int getSequenceSize() { return sequence.size(); }
}
