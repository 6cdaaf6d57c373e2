package app.ai.router;

/**
 * One AI module (vision, NLP, translation, scene, awareness) that RouterRegistry starts by key.
 */
public interface AiRouter {
    void initialize();
}
