/*
 * Keeps generated keys in a preferences store whose name comes from the app package. Each getter
 * reads its slot and, on a first call, derives a value from the random seed and saves it, so later
 * calls return the same key. The seed is created and saved the same way, and InitSettings uses
 * these keys as entry names.
 */
package com.fenrilio.helper.init;

import com.fenrilio.helper.util.UtilApp;

import java.util.Random;

class InitKeys extends BasePreferences {

    public InitKeys() {
        super(KeyCodec.derive(UtilApp.packageName(), 4));
    }

    /**
     * The four key getters share one seed but use separate slots and derive levels 5 to 8.
     */
    public String getPrimaryKey() {
        String key = getString("a", "");

        if (key.equals("")) {
            key = KeyCodec.derive(String.valueOf(getRandomSeed()), 5);
            putString("a", key);
        }

        return key;
    }

    public String getSecondaryKey() {
        String key = getString("b", "");
        if (key.equals("")) {
            key = KeyCodec.derive(String.valueOf(getRandomSeed()), 6);
            putString("b", key);
        }
        return key;
    }

    public String getTertiaryKey() {
        String key = getString("z", "");
        if (key.equals("")) {
            key = KeyCodec.derive(String.valueOf(getRandomSeed()), 7);
            putString("z", key);
        }
        return key;
    }

    public String getQuaternaryKey() {
        String key = getString("d", "");
        if (key.equals("")) {
            key = KeyCodec.derive(String.valueOf(getRandomSeed()), 8);
            putString("d", key);
        }
        return key;
    }

    /**
     * Returns the stored value, or an encoding of the seed when none exists, then stores that
     * value encoded again, so each call returns one more layer of encoding than the last.
     */
    public String getObfuscatedSeed() {
        String seed = getString("e", KeyCodec.encode(String.valueOf(getRandomSeed())));
        putString("e", KeyCodec.encode(seed));
        return seed;
    }

    public int getRandomSeed() {
        // -1 marks a missing seed, so the seed is generated once and then read back.
        int seed = getInt("x", -1);
        if (seed == -1) {
            Random random = new Random(999999);
            seed = random.nextInt();
            putInt("x", seed);
        }
        return seed;
    }

}
