// Stand-in for the Bukkit API: options of a file configuration (its header comment and whether saving writes it).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private String header;
    private boolean copyHeader = true;

    public String header() { return header; }

    public FileConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public boolean copyHeader() { return copyHeader; }

    public FileConfigurationOptions copyHeader(boolean value) {
        copyHeader = value;
        return this;
    }
}
