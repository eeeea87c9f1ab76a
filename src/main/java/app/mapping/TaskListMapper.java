package app.mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.Tasks;

/**
 * Once the tasks it holds are all complete, yields them as a list, each with its own outcome.
 */
public final class TaskListMapper implements Continuation<Object, Task<List<Task<?>>>> {
    public final Collection<Task<?>> tasks;

    public TaskListMapper(Collection<Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Task<List<Task<?>>> then(Task<Object> task) {
        return Tasks.forResult(new ArrayList<>(tasks));
    }
}
