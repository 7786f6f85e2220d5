package it.galnolix.android.lib.services;

import static org.junit.Assert.*;

import it.galnolix.android.lib.services.vm.ServiceTableVm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TmpServicesCheckTest {
    private static Person p(String n, String s) { Person p = new Person(); p.name = n; p.surname = s; p.additionalInfoForDisplay = "Letto 1"; return p; }

    @Test
    public void table() {
        InMemoryServiceGateway g = new InMemoryServiceGateway();
        Instant now = Instant.now();
        g.setFrom(now.minus(3, ChronoUnit.DAYS));
        g.setTo(now.plus(1, ChronoUnit.HOURS));
        DashboardServiceEntity e = new DashboardServiceEntity();
        e.person = p("Mario", "Rossi");
        e.time = now.minus(1, ChronoUnit.HOURS);
        e.done = true;
        e.description = "Pressione: 120.0, 80.0";
        e.executors = new ArrayList<>();
        e.executors.add(p("Anna", "Bianchi"));
        g.save(e);
        g.save(p("Mario", "Rossi"));
        g.save(p("Luigi", "Verdi"));
        ServiceContext.serviceGateway = g;
        ServiceContext.resource = new AndroidServiceResource(RuntimeEnvironment.getApplication());
        ServiceTableVm vm = new ServiceTableVm();
        vm.load();
        assertFalse(vm.getErrorString(), vm.hasError());
        System.out.println(vm.getHeaders() + " " + vm.getRowHeaders());
        assertEquals(2, vm.getRowHeaders().size());
        int found = 0;
        for (int r = 0; r < vm.getData().length; r++)
            for (int c = 0; c < vm.getData()[r].length; c++)
                if (!vm.getData()[r][c].getFormattedCount().isEmpty()) { found++; vm.select(r, c); }
        assertEquals(1, found);
        System.out.println(ServiceContext.selectionGateway.getSelectedDashboardServiceVm().title + " | " + ServiceContext.selectionGateway.getSelectedDashboardServiceVm().description);
    }
}
