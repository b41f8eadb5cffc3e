/*
 * A plain data holder for one stored group robot, which EntityTable reads and writes by reflection
 * through its four-argument constructor and its fields of the same names.
 */
package com.cylavik.im.model.entity.greenEntity;

/**
 * A robot member of groups (stored in the table GROUP_ROBOT_ENTITY): its id, the name and avatar shown for its
 * messages.
 */
public class GroupRobotEntity {
    /**
     * Null until DBManager.insertOrReplace stores the robot and sets the row id it got.
     */
    private Long id;
    private long robotId;
    private String robotName;
    private String robotAvatar;

    public GroupRobotEntity() {
    }

    /**
     * The parameters, in this order, are the columns DBManager registers for this class; each row
     * read is built through this constructor.
     */
    public GroupRobotEntity(Long id, long robotId, String robotName, String robotAvatar) {
        this.id = id;
        this.robotId = robotId;
        this.robotName = robotName;
        this.robotAvatar = robotAvatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRobotId() {
        return robotId;
    }

    public void setRobotId(long robotId) {
        this.robotId = robotId;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotAvatar() {
        return robotAvatar;
    }

    public void setRobotAvatar(String robotAvatar) {
        this.robotAvatar = robotAvatar;
    }
}
