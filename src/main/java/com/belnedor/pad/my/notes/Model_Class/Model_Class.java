/*
 * Plain data holder with no logic. Every field is a String, including the id, which callers set
 * from the value the helper's insert returns. Any field may stay null, as image and audio do for a
 * note without a photo or recording.
 */
package com.belnedor.pad.my.notes.Model_Class;

/**
 * One note as stored in the "Notes" table: id, title, text, alarm date and time, created
 * date-time, and the paths of its photo and voice recording.
 */
public class Model_Class {

    private String id, tittle, description, alarmDate, alarmTime, createdDateTime, image, audio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    @Override
    public String toString() {
        // Leaves out the description and both alarm fields, so the note's text and alarm do not
        // appear in the result.
        return "Model_Class{id=" + id + ", tittle=" + tittle + ", createdDateTime=" + createdDateTime
                + ", image=" + image + ", audio=" + audio + "}";
    }
}
