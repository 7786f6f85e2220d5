/*
 * Builds the grid of services shown in the table. load fetches services, then makes one column per
 * day from the start to the end date, one row per distinct person sorted by formatted name, and
 * one cell per person and day holding that day's services. A GenericError leaves an error string
 * for the UI instead. After load the UI reads headers, row headers and cells, and select turns one
 * cell into a title and description stored in the selection gateway for the dialog.
 */
package it.galnolix.android.lib.services.vm;

import it.galnolix.android.lib.services.DashboardService;
import it.galnolix.android.lib.services.DashboardServices;
import it.galnolix.android.lib.services.GenericError;
import it.galnolix.android.lib.services.Person;
import it.galnolix.android.lib.services.ServiceContext;
import it.galnolix.android.lib.services.ServiceUseCase;
import it.galnolix.android.lib.services.StringUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ServiceTableVm {

    private List<LocalDate> column = new ArrayList<>();
    private List<Person> rows = new ArrayList<>();
    private ServiceCellVm[][] cells = new ServiceCellVm[0][0];
    /**
     * Shared by every empty cell. calculateCells swaps in a fresh instance before adding any
     * service, so this one stays empty.
     */
    private static ServiceCellVm emptyVm = new ServiceCellVm();
    private String error;

    public List<String> getHeaders(){
        // The pattern "d EEE" gives the day of month and short weekday name in the configured
        // locale.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("d EEE", ServiceContext.locale.getLocale());
        List<String> list = new ArrayList<>();
        for(int i=0; i<column.size(); i++){
            list.add(format.format(column.get(i)));
        }

        return list;
    }

    public void load() {
        try {
            // Clears any error left by a previous call before loading again.
            error = null;
            ServiceUseCase useCase = new ServiceUseCase();
            DashboardServices dashboardServices = useCase.getDashboardServices();
            // The arguments are passed as (to, from), matching the parameter order of
            // calculateColumn.
            calculateColumn(dashboardServices.to, dashboardServices.from);
            calculateRows(dashboardServices);
            // calculateCells sizes the grid from rows and column, so it must run after both are
            // computed.
            calculateCells(dashboardServices);
        } catch (GenericError e) {
            error = ServiceContext.resource.getDashboardServiceNotAvailableError();
        }
    }

    public boolean hasError(){
        return error != null;
    }

    public String getErrorString(){
        return error;
    }

    private void calculateCells(DashboardServices dashboardServices) {
        // Indexed [row][column], matching the row-of-cells shape the adapter receives.
        cells = new ServiceCellVm[rows.size()][column.size()];
        resetCells();

        Map<LocalDate, Integer> colIndex = listToIndexMap(column);
        Map<Person, Integer> rowIndex = listToIndexMap(rows);

        for(DashboardService s : dashboardServices.services){
            // Each service is placed by its person's row and by its time's date in the configured
            // zone. A service whose person or day falls outside the grid is logged and skipped.
            Integer row = rowIndex.get(s.getPerson());
            LocalDate col = toLocalDate(s.getTime());
            Integer column = colIndex.get(col);
            if(row != null && column != null) {
                // An identity comparison with the shared placeholder, so the first service in a
                // cell gets its own instance.
                if(cells[row][column] == emptyVm)
                    cells[row][column] = new ServiceCellVm();
                cells[row][column].services.add(s);
            }
            else{
                ServiceContext.logger.logWarn("Found a service not mappable to a cell. time: " + s.getTime() +
                " person: " + s.getPerson());
            }
        }
    }

    private void resetCells() {
        for(int i=0; i<cells.length; i++){
            for(int j=0; j<cells[i].length; j++){
                cells[i][j] = emptyVm;
            }
        }
    }

    private LocalDate toLocalDate(Instant i) {
        // Ignore the exact time and keep only the date in the configured zone
        return i.atZone(ServiceContext.time.getZone()).toLocalDate();
    }

    /**
     * Maps each element to its index; with duplicates the last index wins. Rows are made distinct,
     * and columns are consecutive days.
     */
    private <T> Map<T, Integer> listToIndexMap(List<T> list){
        Map<T, Integer> map = new HashMap<>();
        for(int i=0; i<list.size(); i++){
            map.put(list.get(i), i);
        }
        return map;
    }

    private void calculateRows(DashboardServices dashboardServices) {
        // Removes duplicate persons, then orders rows by comparing the "surname name" strings
        // built by format.
        rows = dashboardServices.allPerson.stream().distinct().sorted(this::personSorter).collect(Collectors.toList());
    }

    private int personSorter(Person p1, Person p2) {
        return format(p1).compareTo(format(p2));
    }

    private String format(Person p){
        return StringUtils.joinNonNull(" ", p.surname, p.name);
    }

    /**
     * Starts at from and adds one day at a time until reaching to, both included. For example, the
     * 1st to the 3rd gives three columns, and equal dates give one.
     */
    private void calculateColumn(LocalDate to, LocalDate from) {
        column = new ArrayList<>();
        LocalDate current = from;
        column.add(current);

        while(!current.equals(to)){
            current = current.plusDays(1);
            column.add(current);
        }
    }

    public List<String> getRowHeaders(){
        return rows.stream().map(this::format).collect(Collectors.toList());
    }

    public ServiceCellVm[][] getData(){
        return cells;
    }

    /**
     * row and col are grid indexes. An empty cell holds the shared placeholder, whose empty list
     * yields the no-service text.
     */
    public void select(int row, int col){
        Person person = rows.get(row);
        ServiceContext.logger.logInfo("Selected: [" + row + "," + col + "] " + person);

        ServiceCellVm cell = cells[row][col];
        LocalDate date = column.get(col);

        DashboardServiceVm selected = new DashboardServiceVm();
        selected.title = makeTitle(person, date);
        selected.description = makeDescription(cell.services);

        ServiceContext.selectionGateway.setSelectedDashboardServiceVm(selected);
    }

    private String makeDescription(List<DashboardService> services) {
        if(services.size() == 0){
            return ServiceContext.resource.noDashboardServiceText();
        }

        // Entries run in ascending time order. Each is a status mark followed by description,
        // HH:mm time and executors joined by " - ". Entries are separated by a blank line.
        List<DashboardService> ordered = services.stream().sorted(this::byTime).collect(Collectors.toList());

        List<String> stringList = new ArrayList<>();

        for(DashboardService service : ordered){
            String description = service.getDescription();
            String time = format(service.getTime());

            List<String> assignedPerson = new ArrayList<>();
            for(Person p : service.getExecutedBy()){
                assignedPerson.add(format(p));
            }

            String persons = String.join(" - ", assignedPerson);
            // An empty executor list becomes null instead of an empty string, so it is passed to
            // joinNonNull like an absent value.
            if(persons.equals(""))
                persons = null;

            String line = StringUtils.joinNonNull(" - ", description, time, persons);
            String status = service.isCompleted()? "✅" : "❌";

            stringList.add(StringUtils.joinNonNull(" ", status, line));
        }

        return String.join("\n\n", stringList);
    }

    private int byTime(DashboardService s1, DashboardService s2){
        return s1.getTime().compareTo(s2.getTime());
    }

    private String makeTitle(Person p, LocalDate date){
        // The title joins "surname name", the extra display info and the long date with " - ".
        return StringUtils.joinNonNull(" - ", StringUtils.joinNonNull(" ", p.surname, p.name), p.additionalInfoForDisplay, format(date));
    }

    private String format(LocalDate d){
        // The pattern "EEEE d MMM" gives full weekday, day of month and short month in the
        // configured locale.
        return DateTimeFormatter.ofPattern("EEEE d MMM", ServiceContext.locale.getLocale()).format(d);
    }

    private String format(Instant i){
        // The instant is first placed in the configured zone, so the hour shown is local to that
        // zone.
        return DateTimeFormatter.ofPattern("HH:mm", ServiceContext.locale.getLocale()).format(i.atZone(ServiceContext.time.getZone()));
    }
}
