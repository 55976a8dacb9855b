/*
 * Accepts a file only when its bare name, not its path, matches the whole pattern, because
 * matches() needs a full match rather than a substring.
 */
package app.files;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class RegexFileFilter implements FileFilter {
    public final Pattern pattern;
    public RegexFileFilter(Pattern pattern) { this.pattern = pattern; }

    @Override
    public final boolean accept(File file) {
        return this.pattern.matcher(file.getName()).matches();
    }
}
