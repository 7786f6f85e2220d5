/*
 * Holds a payload string plus a content-type string and offers an Objective view of the payload.
 * setObjective writes the Objective as JSON, Base64-encodes the bytes and stores them in
 * rawContent, and getObjective reverses those steps. Only the raw strings reach JSON, because
 * Jackson ignores the Objective accessors.
 */
package it.galnolix.sync.scale;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ScaleObservationContent {
    
    private String rawContent;
    private String rawContentType;
    
    @JsonIgnore
    public Objective getObjective() {
        // No payload means no objective. rawContentType is not consulted, so decoding is attempted
        // for any non-null content.
        if(rawContent == null) {
            return null;
        }
        
        try {
            // Invalid Base64 throws IllegalArgumentException from the decoder, which is not caught
            // here, while JSON that does not map to Objective becomes InvalidType.
            byte[] rawBytes = Base64.getDecoder().decode(rawContent);
            String source = new String(rawBytes, StandardCharsets.UTF_8);
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(source, Objective.class);
        } catch (IOException ex) {
            throw new ScaleObservation.InvalidType(ex);
        } 
    }
    
    public void setObjective(Objective o) {
        // Null clears the payload but leaves rawContentType as it was.
        if(o == null) {
            rawContent = null;
            return;
        }
        
        try {
            ObjectMapper mapper = new ObjectMapper();
            byte[] rawBytes = mapper.writeValueAsBytes(o);
            rawContent = Base64.getEncoder().encodeToString(rawBytes);
        } catch (JsonProcessingException ex) {
            throw new ScaleObservation.InvalidType(ex);
        }
    }
    
    public String getRawContent() { return rawContent; }
    public void setRawContent(String value) { this.rawContent = value; }
    
    public String getRawContentType() { return rawContentType; }
    public void setRawContentType(String value) { this.rawContentType = value; }
    
    public static class Objective {
        private String objectives;
        private String participation;
        private String profiles;
        
        public String getObjectives() { return objectives; }
        public void setObjectives(String value) { this.objectives = value; }
        
        public String getParticipation() { return participation; }
        public void setParticipation(String value) { this.participation = value; }
        
        public String getProfiles() { return profiles; }
        public void setProfiles(String value) { this.profiles = value; }
    }
}
