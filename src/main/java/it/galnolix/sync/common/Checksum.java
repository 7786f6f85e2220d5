/*
 * Holds a checksum and the name of its algorithm. The value is kept only as a Base64 string, so it
 * travels as plain JSON text. The byte and string accessors encode on write and decode on read,
 * and they are excluded from JSON.
 */
package it.galnolix.sync.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Checksum {
    private String algorithm;
    private String checksumBase64;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getChecksumBase64() {
        return checksumBase64;
    }

    public void setChecksumValue(byte[] checksum) {
        this.checksumBase64 = Base64.getEncoder().encodeToString(checksum);
    }

    /**
     * The string's UTF-8 bytes are encoded, so "abc" is stored as "YWJj" and
     * getChecksumStringValue returns "abc" again.
     */
    public void setChecksumValue(String checksum) {
        this.setChecksumValue(checksum.getBytes(StandardCharsets.UTF_8));
    }

    @JsonIgnore
    public byte[] getChecksumValue() {
        // Throws if no value was ever set, since checksumBase64 is then null and cannot be
        // decoded.
        return Base64.getDecoder().decode(this.checksumBase64);
    }

    @JsonIgnore
    public String getChecksumStringValue() {
        return new String(this.getChecksumValue(), StandardCharsets.UTF_8);
    }

    @JsonIgnore
    @Override
    public Checksum clone() {
        final Checksum clone = new Checksum();
        clone.algorithm = this.algorithm;
        clone.checksumBase64 = this.checksumBase64;
        return clone;
    }
}
