// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Operating system version of an array: a dotted base ("3.2.1"), a build number ("200") and
 * patches ("P11"). Versions compare by the numbers of the base, then the build, then the patch
 * number; a missing number counts as 0.
 */
public final class TPDVersion implements Comparable<TPDVersion> {

    private final String base;
    private final String build;
    private final String patches;

    private TPDVersion(String base, String build, String patches) {
        this.base = base;
        this.build = build;
        this.patches = patches;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getBase() {
        return base;
    }

    private List<Long> numbers() {
        List<Long> nums = new ArrayList<>();
        if (base != null && !base.isEmpty()) {
            for (String part : base.split("\\.")) {
                nums.add(number(part));
            }
        }
        while (nums.size() < 3) {
            nums.add(0L);
        }
        nums.add(number(build));
        nums.add(number(patches));
        return nums;
    }

    /** The digits of the text as a number (0 when it has none). */
    private static long number(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    @Override
    public int compareTo(TPDVersion other) {
        List<Long> mine = numbers();
        List<Long> theirs = other.numbers();
        int n = Math.max(mine.size(), theirs.size());
        for (int i = 0; i < n; i++) {
            long a = i < mine.size() ? mine.get(i) : 0;
            long b = i < theirs.size() ? theirs.get(i) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean greaterThanEquals(TPDVersion other) {
        return compareTo(other) >= 0;
    }

    public boolean lessThan(TPDVersion other) {
        return compareTo(other) < 0;
    }

    public boolean lessThanEquals(TPDVersion other) {
        return compareTo(other) <= 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TPDVersion && compareTo((TPDVersion) obj) == 0;
    }

    @Override
    public int hashCode() {
        return numbers().hashCode();
    }

    /** "3.2.1.200 P11": base, build and patches. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(base == null ? "" : base);
        if (build != null && !build.isEmpty()) {
            sb.append('.').append(build);
        }
        if (patches != null && !patches.isEmpty()) {
            sb.append(' ').append(patches);
        }
        return sb.toString();
    }

    public static final class Builder {
        private String base;
        private String build;
        private String patches;

        public Builder setBase(String base) {
            this.base = base;
            return this;
        }

        public Builder setBuild(String build) {
            this.build = build;
            return this;
        }

        public Builder setPatches(String patches) {
            this.patches = patches;
            return this;
        }

        public TPDVersion build() {
            return new TPDVersion(base, build, patches);
        }
    }
}
