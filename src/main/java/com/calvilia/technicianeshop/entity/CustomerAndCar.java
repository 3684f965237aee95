/*
 * Pairs one Customer with a list of Car records; both references start null, and each setter
 * stores what it is given without copying.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

//维保查询实体类

public class CustomerAndCar {

    private Customer Consumer;
    private List<Car> Car;

    public List<Car> getCar() {
        return Car;
    }

    public void setCar(List<Car> car) {
        Car = car;
    }

    public Customer getConsumer() {
        return Consumer;
    }

    public void setConsumer(Customer consumer) {
        Consumer = consumer;
    }

}
