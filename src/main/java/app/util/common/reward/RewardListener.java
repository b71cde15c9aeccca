package app.util.common.reward;

/**
 * Result of a reward dialog or a permission request: onComplete with whether the video was
 * watched to its reward (or every permission granted), onCancel when closed without an answer.
 */
public interface RewardListener {
    void onComplete(boolean success);

    void onCancel();
}
